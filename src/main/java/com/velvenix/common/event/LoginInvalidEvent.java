package com.velvenix.common.event;

/**
 * Posted when the login ends (settings' logout, or a reply with code 700); the live screen logs out.
 */
public class LoginInvalidEvent {
}
