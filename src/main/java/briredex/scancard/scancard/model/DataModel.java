/*
 * Holds a response's status string and its list of data items, read through getters only.
 */
package briredex.scancard.scancard.model;

import java.util.List;

/**
 * Envelope of every CRM response: {"status":"1","data":[...]}
 */

public class DataModel
{
    private String status;
    private List<Object> data;

    public String getStatus()
    {
        return status;
    }

    public List<Object> getData()
    {
        return data;
    }
}
