/*
 * Holds event names for showing, answering and closing the DMA consent prompt, plus the result
 * property key and its success and fail values.
 */
package app.consent;

public final class DmaConsentEvents {
    public static final String SHOW_EVENT = "dma_consent_show";
    public static final String CONSENT_EVENT = "dma_consent";
    public static final String CLOSE_EVENT = "dma_consent_close";

    public static final String RESULT_KEY = "result";
    public static final String SUCCESS_VALUE = "success";
    public static final String FAIL_VALUE = "fail";
}
