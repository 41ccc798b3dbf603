package chihane.jdaddressselector.model;

/**
 * Stand-in for the JD address selector's Province (not served): one level of an address.
 */
public class Province {
    public String name;
}
