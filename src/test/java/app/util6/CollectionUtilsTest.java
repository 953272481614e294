package app.util6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Filling a fresh, empty list adds every source item, in order, whether appended or prepended.
 */
public class CollectionUtilsTest {

    @Test
    public void emptyDestinationReceivesTheItems() {
        List<String> appended = new ArrayList<>();
        assertTrue(CollectionUtils.addAll(appended, Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), appended);

        List<String> prepended = new ArrayList<>();
        assertTrue(CollectionUtils.addAllOrPrepend(prepended, Arrays.asList("a", "b"), true));
        assertEquals(Arrays.asList("a", "b"), prepended);
    }
}
