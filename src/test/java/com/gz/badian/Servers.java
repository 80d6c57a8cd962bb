package com.gz.badian;

import badian.server.BadianServer;

import com.gz.badian.chat.ChatServer;
import com.gz.badian.common.Constant;

import java.net.URI;

import org.junit.rules.ExternalResource;

/** A job test's servers: the back end's stand-in on the app host (fresh store per test class) and prosody. */
public final class Servers extends ExternalResource {

	private BadianServer server;

	@Override
	protected void before() throws Exception {
		server = BadianServer.start(URI.create(Constant.appHost).getPort());
		ChatServer.start();
	}

	public BadianServer server() {
		return server;
	}

	@Override
	protected void after() {
		server.stop();
	}
}
