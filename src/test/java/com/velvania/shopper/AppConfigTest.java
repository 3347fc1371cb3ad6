/*
 * Checks AppConfig's tag parsers and image-size choices on the shared AppConfig.INSTANCE, whose
 * state lasts from one test to the next. The first test pins what the parsers return for known,
 * unknown and wrongly cased tags, and how the S1 tag object feeds its positions. The second shows
 * which size setting picks the detail image and which picks the list image.
 */
package com.velvania.shopper;

import static com.velvania.shopper.AppConfig.PositionType.hide;
import static com.velvania.shopper.AppConfig.PositionType.left_top;
import static com.velvania.shopper.AppConfig.TextSize.big;
import static com.velvania.shopper.AppConfig.TextSize.medium;
import static com.velvania.shopper.AppConfig.TextSize.small;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.ProductImageItem;

import org.junit.Test;

public class AppConfigTest {

    private static final AppConfig CONFIG = AppConfig.INSTANCE;

    @Test
    public void parsersFallBackAndPositionsReadTheTags() {
        assertEquals(small, AppConfig.TextSize.parser.parse("K"));
        // Per these assertions, an unknown text size falls back to medium. Position matching is
        // case-sensitive, so Left_Top is not left_top and gives hide.
        assertEquals(medium, AppConfig.TextSize.parser.parse("X"));
        assertEquals(hide, AppConfig.PositionType.parser.parse("Left_Top"));
        CONFIG.setS1Tag(new Gson().fromJson("{\"positionList\":\"left_top\"}", InitModel.Settings.Tags.S1.class));
        // The JSON holds only positionList, so the other S1 position has no value and reads as
        // hide; every position reads as hide once the tag is null.
        assertEquals(left_top, CONFIG.getPositionListS1());
        assertEquals(hide, CONFIG.getPositionS1());
        CONFIG.setS1Tag(null);
        assertEquals(hide, CONFIG.getPositionListS1());
    }

    @Test
    public void productImagesTakeTheSizeOfTheSettings() {
        ProductImageItem image = new ProductImageItem();
        image.setSmall("s.jpg");
        image.setMedium("m.jpg");
        CONFIG.setBigTextSize(medium);
        CONFIG.setTextSize(big);
        // The detail image follows bigTextSize (medium gives m.jpg) and the list image follows
        // textSize. Size big has no image set, which gives an empty string rather than another
        // size.
        assertEquals("m.jpg", image.getDefaultImageSizeDetail());
        assertEquals("", image.getDefaultImageSizeList());
        CONFIG.setTextSize(small);
        assertEquals("s.jpg", image.getDefaultImageSizeList());
    }
}
