/*
 * Declares DirectPushAdapter as a class with no fields or methods.
 */
package com.velvenix.main.adapter;

public class DirectPushAdapter {

}
