// Stand-in for the SMS centre: replaces the handler of org.microemu:microemu-jsr-120, whose open() returns null.
// MicroEmulator's Connector looks this class up for "sms:" addresses; send() delivers a message by printing it.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		if (!name.startsWith("sms://")) {
			throw new ConnectionNotFoundException(name);
		}
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("Only text messages: " + type);
		}
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	/**
	 * Fixed at 1 for any payload; JSR 120 counts the segments needed.
	 */
	public int numberOfSegments(Message message) {
		return 1;
	}

	/**
	 * Throws at once, unlike JSR 120, which blocks until a message arrives.
	 */
	public Message receive() throws IOException {
		throw new IOException("The SMS centre stand-in only sends");
	}

	public void send(Message message) throws IOException {
		if (message == null || message.getAddress() == null) {
			throw new IllegalArgumentException("No address");
		}
		System.out.println("SMS to " + message.getAddress().substring("sms://".length()) + ":\n"
				+ ((TextMessage) message).getPayloadText());
	}

	/**
	 * Ignores the listener, which JSR 120 notifies of incoming messages.
	 */
	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	static class Text implements TextMessage {
		private String address, payload;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String payload) {
			this.payload = payload;
		}
	}
}
