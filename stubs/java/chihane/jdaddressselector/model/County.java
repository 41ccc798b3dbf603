package chihane.jdaddressselector.model;

/**
 * Stand-in for the JD address selector's County (not served): one level of an address.
 */
public class County {
    public String name;
}
