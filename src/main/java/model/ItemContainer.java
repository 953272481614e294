/*
 * Mutable holder of a string list and a count kept apart from it.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class ItemContainer {
    public List<String> items = new ArrayList<>();
    public int count;
}
