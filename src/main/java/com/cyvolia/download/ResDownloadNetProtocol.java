/*
 * Message codes 3001–3003 for version checks and resource fetches; the validate and get-resource
 * pairs share values.
 */
package com.cyvolia.download;

public interface ResDownloadNetProtocol {
    public static final short CM_GET_RES = 3002;
    public static final short CM_VALIDATE_VERSIOIN = 3001;
    public static final short SM_FAIL_RESPONSE = 3003;
    public static final short SM_GET_RES = 3002;
    public static final short SM_VALIDATE_VERSIOIN = 3001;
}
