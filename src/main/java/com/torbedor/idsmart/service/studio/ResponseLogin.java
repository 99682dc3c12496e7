/*
 * Holds the service's login reply as deserialized from JSON by field name. Its token is what later
 * recognition calls send as a cookie and header.
 */
package com.torbedor.idsmart.service.studio;

/**
 * Class <code>ResponseLogin</code> is an object for Web service response related to user
 * login.
 *
 */
@Deprecated
public class ResponseLogin {
    private String Role;
    private String BranchCode;
    private String UserName;
    private String FullName;
    /**
     * Unlike the other fields, this one is lowercase, so the service's JSON key must be lowercase
     * "token" too.
     */
    private String token;

    public String getBranchCode() {
        return BranchCode;
    }

    public String getFullName() {
        return FullName;
    }

    public String getRole() {
        return Role;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return UserName;
    }

    @Override
    public String toString(){
        return "BranchCode : " + BranchCode + "\n"
                + "FullName: " + FullName +"\n"
                + "Role : " + Role + "\n"
                + "UserName : "  + UserName + "\n"
                + "token : " + token + "\n";
    }
}
