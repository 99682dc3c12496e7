package com.torbedor.idsmart.service.studio;

import java.util.UUID;

/**
 * Class <code>AdditionalDataEntry</code> is an entry of additional information which is to be sent with
 * <code>Request</code>
 *
 */
@Deprecated
public class AdditionalDataEntry {
    /**
     * A key for user name
     */
    public static final String USER_NAME = "UserName";
    /**
     * A key for branch ID
     */
    public static final String BRANCH_CODE = "BranchCode";
    /**
     * A key for personal number
     */
    public static final String CUSTOMER_NUMBER = "CustomerNumber";

    /**
     * Field names are capitalised as they stand; when Gson serialises a Request these names become
     * the JSON keys.
     */
    private String AdditionalDataId;
    private String Name;
    private String Value;

    /**
     * Pair of a key and a value which describe each parameter of <code>AdditionalDataEntry</code>
     *
     * @param key Key of the additional entry data
     * @param value Value of the additional entry data
     */
    public AdditionalDataEntry(String key,String value) {
        // Every entry gets a new random id, so two entries with the same key and value still
        // differ.
        AdditionalDataId = UUID.randomUUID().toString();
        Name = key;
        Value = value;
    }
}
