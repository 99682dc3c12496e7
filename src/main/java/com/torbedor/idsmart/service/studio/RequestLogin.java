package com.torbedor.idsmart.service.studio;

/**
 * Class {@code RequestLogin} stores user credentials which are used for logging to the web service
 *
 */
@Deprecated
public class RequestLogin {

    /**
     * These constants are only labels in toString; the JSON keys come from the field names.
     */
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String AREA = "area";
    private String username;
    private String password;
    private String area;

    /**
     * The no-arg constructor fills in fixed default credentials.
     */
    public RequestLogin(){
        username = "scanuser";
        password = "scanpassword";
        area = "scaning";
    }

    /**
     * Constructor which sets the login, password and area for user. These parameters are sent to the
     * Web Service.
     * @param userName Unique user identifier, for example an employee id.
     * @param password User Password.
     * @param area Area – typically hardware (scanner) location.
     */
    public RequestLogin(String userName, String password, String area ){
        this.username = userName;
        this.password = password;
        this.area = area;
    }

    @Override
    public String toString(){
        // The output includes the password in plain text.
        return USERNAME + ": " + username + "\n"
                +PASSWORD+": "+ password + "\n"
                +AREA + ": " + area + "\n";
    }
}
