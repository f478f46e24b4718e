/*
 * Holds one state record, including the id of the country it belongs to, and shows as its name
 * through toString.
 */
package briredex.scancard.scancard.model;

/**
 * state
 */

public class StateModel
{
    public String state_id;
    public String country_id;
    public String state_name;
    public String state_code;
    public String state_status;

    public StateModel(String state_id,String country_id,String state_name,String state_code,String state_status)
    {
        this.state_id=state_id;
        this.country_id=country_id;
        this.state_name=state_name;
        this.state_code=state_code;
        this.state_status=state_status;
    }


    @Override
    public String toString() {
        return state_name;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StateModel) {
            StateModel s = (StateModel) obj;
            // Two states are equal when name and id match; country_id, code and status are not
            // compared.
            if (s.state_name.equals(state_name) && s.state_id.equals(state_id)) return true;
        }
        return false;
    }
}
