package briredex.scancard.scancard.model;

/**
 * get all the lead
 */

public class LeadModel
{
    public String lead_id;
    public String lead_name;
    public String lead_city;
    public String lead_jobtitle;
    public String lead_companyname;
    public String lead_mobilenumber;
    public String lead_emailid;
    public String lead_website;
    public String lead_address;
    public String lead_pincode;
    public String lead_country;
    public  String lead_state;
    public String lead_actionstatus;

    /**
     *
     * @param lead_id lead id
     * @param lead_name lead name
     * @param lead_city lead city
     * @param lead_jobtitle lead job title
     * @param lead_companyname lead company name
     * @param lead_mobilenumber lead mobile number
     * @param lead_emailid lead email address
     * @param lead_website lead website
     * @param lead_address lead address
     * @param lead_pincode lead pin code
     * @param lead_country lead country
     * @param lead_state lead state
     * @param lead_actionstatus lead action status
     */
    public LeadModel(String lead_id,String lead_name,String lead_city,String lead_jobtitle,String lead_companyname,String lead_mobilenumber,String lead_emailid,String lead_website,String lead_address,String lead_pincode,String lead_country,String lead_state,String lead_actionstatus)
    {
        this.lead_id=lead_id;
        this.lead_name=lead_name;
        this.lead_city=lead_city;
        this.lead_jobtitle=lead_jobtitle;
        this.lead_companyname=lead_companyname;
        this.lead_mobilenumber=lead_mobilenumber;
        this.lead_emailid=lead_emailid;
        this.lead_website=lead_website;
        this.lead_address=lead_address;
        this.lead_pincode=lead_pincode;
        this.lead_country=lead_country;
        this.lead_state=lead_state;
        this.lead_actionstatus=lead_actionstatus;
    }
}
