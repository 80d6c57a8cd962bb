/*
 * Builds a one-element packet extension whose element name is the kind and whose namespace
 * attribute carries the payload text.
 */
package com.gz.badian.chat;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 消息扩展 &lt;name xmlns="text"/&gt;：元素名是类型（gift、zan、chatName、welcome...），
 * 命名空间带内容。收到的消息里它以同样的元素名和命名空间出现（Smack的DefaultPacketExtension），
 * 读取方只用getElementName()/getNamespace()。
 */
public class MessageExtension implements PacketExtension {

	private final String name;
	private final String text;

	public MessageExtension(String name, String text) {
		this.name = name;
		this.text = text;
	}

	@Override
	public String getElementName() {
		return name;
	}

	@Override
	public String getNamespace() {
		return text;
	}

	@Override
	public String toXML() {
		// 没有元素名时不写，免得发出无效的XML让服务器断开连接
		if (name == null || "".equals(name)) {
			return "";
		}
		// Only text is XML-escaped, because it sits inside an attribute: text a"b gives
		// xmlns="a&quot;b". The name is written raw, so it must already be a valid element name.
		return "<" + name + " xmlns=\"" + StringUtils.escapeForXML(text) + "\"/>";
	}
}
