package com.velvenix.common.event;

/**
 * Posted when the login ends (settings' logout); the live screen logs out.
 */
public class LoginInvalidEvent {
}
