package chihane.jdaddressselector.model;

/**
 * Stand-in for the JD address selector's City (not served): one level of an address.
 */
public class City {
    public String name;
}
