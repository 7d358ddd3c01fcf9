/*
 * Plain holder for one parsed version check, and versionCode stays a string until it is compared.
 */
package com.ixnelio.framework.update;

import java.io.Serializable;

class VersionInfo implements Serializable
{
    public String versionCode;
    
    public String description;
    
    public String url;
}
