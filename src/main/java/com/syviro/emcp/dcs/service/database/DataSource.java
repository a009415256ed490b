/*
 * Extends the DBCP pooled data source so that the user name and password can be supplied
 * encrypted. Each setter tries RijndaelUtil.decodePassword and, if that throws
 * InvalidKeyException, stores the value as given. The getters return the stored decoded fields,
 * and the URL accessors are synchronized.
 */
package com.syviro.emcp.dcs.service.database;

import com.syviro.platform.common.security.RijndaelUtil;

import java.security.InvalidKeyException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import org.apache.commons.dbcp.BasicDataSource;

public class DataSource extends BasicDataSource
{

    public DataSource()
    {
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        return null;
    }

    /*
     * @see org.apache.commons.dbcp.BasicDataSource#setPassword(java.lang.String)
     */
    public void setPassword(String password)
    {
        String pass=null;
        try { 
            // Only InvalidKeyException falls back to the text as given; any unchecked exception
            // from decoding reaches the caller.
            pass = RijndaelUtil.decodePassword(password);             
        }
        catch (InvalidKeyException e) {
           pass = password;
        }
        super.setPassword(pass);
    }

    public String getPassword()
    {
        // Returns the value held by BasicDataSource after decoding, not the text that was passed
        // to setPassword.
        return password;
    }
    

    /*
     * @see org.apache.commons.dbcp.BasicDataSource#setUsername(java.lang.String)
     */
    public void setUsername(String username)
    {
        String name=null;
        try { 
            name = RijndaelUtil.decodePassword(username);             
        }
        catch (InvalidKeyException e) {
            name = username;
        }
        super.setUsername(name);
    }

    public String getUsername()
    {
        return username;
    }

    public synchronized String getUrl()
    {
        return url;
    }

    /*
     * @see org.apache.commons.dbcp.BasicDataSource#setUrl(java.lang.String)
     */
    public synchronized void setUrl(String url)
    {
       super.setUrl(url);
    }

}
