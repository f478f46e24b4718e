/*
 * Holds one country record as four public strings, with toString returning the name so the object
 * shows as that name wherever it is rendered as text.
 */
package briredex.scancard.scancard.model;

/**
 * countries
 */

public class CountryModel
{
    public String country_id;
    public String country_name;
    public String country_code;
    public String country_status;

    public CountryModel(String country_id,String country_name,String country_code,String country_status)
    {
        this.country_id=country_id;
        this.country_name=country_name;
        this.country_code=country_code;
        this.country_status=country_status;
    }

    @Override
    public String toString()
    {
        return country_name;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CountryModel) {
            CountryModel c = (CountryModel )obj;
            // Two records are equal when name and id both match; code and status are ignored.
            if(c.country_name.equals(country_name) && c.country_id.equals(country_id) ) return true;
        }

        return false;
    }
}
