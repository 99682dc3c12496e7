package com.torbedor.idsmart.service.studio;

/**
 * One image sent in a Request. Gson serialises the fields, so their names are the JSON keys.
 */
@Deprecated
public class InputImage {
    private String Name;
    /**
     * The image file (JPEG), Base64-encoded.
     */
    private String Data;

    /**
     * Both values are stored as given; nothing here encodes or checks them.
     */
    public InputImage(String name, String data) {
        Name = name;
        Data = data;
    }
}
