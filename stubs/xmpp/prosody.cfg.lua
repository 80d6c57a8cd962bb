-- 聊天服务器: Debian's prosody standing in for the app's XMPP server (chat, rooms, accounts).
-- Started by prosody.sh, which sets BADIAN_XMPP_PORT and BADIAN_XMPP_DIR (target/prosody).
run_as_root = true
daemonize = false
pidfile = ENV_BADIAN_XMPP_DIR .. "/prosody.pid"
data_path = ENV_BADIAN_XMPP_DIR .. "/data"
log = { info = "*console" }
certificates = ENV_BADIAN_XMPP_DIR

c2s_ports = { tonumber(ENV_BADIAN_XMPP_PORT) or 5222 }
c2s_interfaces = { "127.0.0.1" }
modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "posix" }
modules_disabled = { "s2s", "tls" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_plain"

VirtualHost "localhost"

Component "conference.localhost" "muc"
	muc_room_locking = false
