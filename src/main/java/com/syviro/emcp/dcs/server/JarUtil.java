/*
 * Finds where a class was loaded from. The code source location is URL-decoded as UTF-8 and split
 * into its last path element and the absolute path of its parent folder. The getters decode those
 * stored values a second time and return null if UTF-8 is reported unsupported.
 */
package com.syviro.emcp.dcs.server;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class JarUtil {

    private String jarName;
    private String jarPath;

    @SuppressWarnings("rawtypes")
	public JarUtil(Class clazz) {
        String path = clazz.getProtectionDomain().getCodeSource().getLocation().getFile();
        try {
            // If decoding fails, the raw undecoded path is kept and used below.
            path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(JarUtil.class.getName()).log(Level.ERROR, null, ex);
           
        } 
        File jarFile = new File(path);
        this.jarName = jarFile.getName();
        // jarPath stays null when the location has no parent directory.
        File parent = jarFile.getParentFile();
        if (parent != null) {
            this.jarPath = parent.getAbsolutePath();
        }
    }

    public String getJarName() {
        try {
            return URLDecoder.decode(jarName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(JarUtil.class.getName()).log(Level.ERROR, null, ex);
        }
        return null;
    }

    public String getJarPath() {
        try {
            return URLDecoder.decode(jarPath, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(JarUtil.class.getName()).log(Level.ERROR, null, ex);
        }
       return null;
    }
}
