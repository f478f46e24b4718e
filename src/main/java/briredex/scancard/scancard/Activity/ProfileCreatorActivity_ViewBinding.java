/*
 * Connects a ProfileCreatorActivity's save button to its savebutton handler and undoes that
 * connection on unbind. The constructor finds the button under a source view, keeps it in a field
 * and attaches a click listener; unbind later clears the listener and both references.
 */
package briredex.scancard.scancard.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import briredex.scancard.scancard.R;

public class ProfileCreatorActivity_ViewBinding implements Unbinder {
  private ProfileCreatorActivity target;

  private View view7f0800ac;

  public ProfileCreatorActivity_ViewBinding(ProfileCreatorActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileCreatorActivity_ViewBinding(final ProfileCreatorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.savebutton, "method 'savebutton'");
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.savebutton(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileCreatorActivity target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
  }
}
