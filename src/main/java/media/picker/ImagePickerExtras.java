/*
 * Shared intent extra keys and activity request codes for picking an image and for the ID-card
 * page.
 */
package media.picker;

public class ImagePickerExtras {
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_ID_CARD_PAGE_TYPE = "extra_id_card_page_type";

    public static final int REQUEST_CODE_PICK_IMAGE = 100;
    public static final int REQUEST_CODE_ID_CARD = 102;
}
