package model;

/**
 * One combo shown by a ComboContainer. A combo is the current one while its unique id and sender
 * id match the container's.
 */
public interface ComboItem {

    String getUniqueId();

    int getType();

    int getPriority();

    int getSenderId();
}
