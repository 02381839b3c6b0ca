/*
 * SocketException subtype with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.sydarix.businesslogicproject.network;

import java.net.SocketException;

public final class ConnectionLostException extends SocketException {
}
