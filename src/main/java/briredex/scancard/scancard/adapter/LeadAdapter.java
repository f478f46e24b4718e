/*
 * Fills an item_lead row for each LeadModel in a list, hiding the row's name, mobile, email,
 * website or city section when that field is empty. Each call reuses convertView when the list
 * hands one back, and inflates item_lead only when it does not.
 */
package briredex.scancard.scancard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import briredex.scancard.scancard.R;
import briredex.scancard.scancard.database.table.TableLead;
import briredex.scancard.scancard.help.Utility;
import briredex.scancard.scancard.model.LeadModel;

public class LeadAdapter extends ArrayAdapter<LeadModel> {

    private Context context;
    private TableLead tableLead;

    public LeadAdapter(Context context, List<LeadModel> leads) {
        // A resource id of 0 is passed because getView inflates item_lead itself instead of
        // relying on ArrayAdapter's default layout.
        super(context, 0, leads);

        this.context = context;
        tableLead = new TableLead(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LeadModel leadModel = getItem(position);
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView attach the row itself and still
            // apply the parent's layout params.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lead, parent, false);
        }

        LinearLayout llLeadname = convertView.findViewById(R.id.ll_lead_name);
        LinearLayout llmobileno = convertView.findViewById(R.id.ll_lead_mobile);
        LinearLayout llemailid = convertView.findViewById(R.id.ll_lead_mail);
        LinearLayout llCity = convertView.findViewById(R.id.ll_city);
        LinearLayout llWebsite = convertView.findViewById(R.id.ll_lead_web);

        TextView tvLeadname = convertView.findViewById(R.id.tv_lead_name);
        TextView tvmobileno = convertView.findViewById(R.id.tv_lead_mobile);
        TextView tvemailid = convertView.findViewById(R.id.tv_lead_mail);
        TextView tvcityid = convertView.findViewById(R.id.tv_lead_city);
        TextView tvwebsite = convertView.findViewById(R.id.tv_lead_website);

        if (leadModel != null) {
            // Each field is tested on checknull's result, but the TextView shows the raw field
            // value. Both branches set visibility explicitly. A recycled row whose name section
            // was hidden for an earlier lead would otherwise stay hidden for a lead that has a
            // name.
            String leadName = Utility.checknull(leadModel.lead_name);
            if (leadName.equalsIgnoreCase("")) {
                llLeadname.setVisibility(View.GONE);
            } else {
                llLeadname.setVisibility(View.VISIBLE);
                tvLeadname.setText(leadModel.lead_name);
            }

            // The same hide-or-show pattern is used for mobile, email, website and city, in that
            // order.
            String leadMobile = Utility.checknull(leadModel.lead_mobilenumber);
            if (leadMobile.equalsIgnoreCase("")) {
                llmobileno.setVisibility(View.GONE);
            } else {
                llmobileno.setVisibility(View.VISIBLE);
                tvmobileno.setText(leadModel.lead_mobilenumber);
            }

            String leadEmailId = Utility.checknull(leadModel.lead_emailid);
            if (leadEmailId.equalsIgnoreCase("")) {
                llemailid.setVisibility(View.GONE);
            } else {
                llemailid.setVisibility(View.VISIBLE);
                tvemailid.setText(leadModel.lead_emailid);
            }

            String website = Utility.checknull(leadModel.lead_website);
            if (website.equalsIgnoreCase("")) {
                llWebsite.setVisibility(View.GONE);
            } else {
                llWebsite.setVisibility(View.VISIBLE);
                tvwebsite.setText(leadModel.lead_website);
            }

            String city = Utility.checknull(leadModel.lead_city);
            if (city.equalsIgnoreCase("")) {
                llCity.setVisibility(View.GONE);
            } else {
                llCity.setVisibility(View.VISIBLE);
                tvcityid.setText(leadModel.lead_city);
            }
        }
        // Rows with a null item are returned as they are, so their sections keep whatever a
        // recycled row last showed.
        return convertView;
    }

}
