/*
 * Holds one image entry from a service Response. With private fields and no setters, it is filled
 * only through reflective JSON deserialization by field name.
 */
package com.torbedor.idsmart.service.studio;

@Deprecated
public class EntryImages {
    private String Id;
    private String Role;
    private String CreateDatetime;
    private String Data;

    public EntryImages(){}
    public String getId() {
        return Id;
    }

    public String getRole() {
        return Role;
    }

    public String getCreateDatetime() {
        return CreateDatetime;
    }

    public String getData() {
        return Data;
    }
}
