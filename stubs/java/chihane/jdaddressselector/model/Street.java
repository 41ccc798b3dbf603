package chihane.jdaddressselector.model;

/**
 * Stand-in for the JD address selector's Street (not served): one level of an address.
 */
public class Street {
    public String name;
}
