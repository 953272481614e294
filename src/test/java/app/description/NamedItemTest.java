package app.description;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A named item shows its name, followed by its description in brackets when it has one.
 */
public class NamedItemTest {

    @Test
    public void toStringShowsNameAndDescription() {
        NamedItem item = new NamedItem("礼物", () -> "每日") {
        };
        assertEquals("礼物 (每日)", item.toString());
    }
}
