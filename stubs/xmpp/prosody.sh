#!/usr/bin/env bash
# 聊天服务器 prosody: "start" runs it in the background on 127.0.0.1:$BADIAN_XMPP_PORT (5222) and
# waits until the port answers (nothing to do if it already runs on that port); "stop" ends it by its pid.
set -eu
cd "$(dirname "$0")/../.."
export BADIAN_XMPP_PORT="${BADIAN_XMPP_PORT:-5222}"
export BADIAN_XMPP_DIR="$PWD/target/prosody"
pidfile="$BADIAN_XMPP_DIR/prosody.pid"
running() { kill -0 "$(cat "$pidfile" 2>/dev/null)" 2>/dev/null; }
stop() {
	if running; then
		kill "$(cat "$pidfile")"
		while running; do sleep 0.1; done
	fi
	rm -f "$pidfile"
}
case "${1:-}" in
start)
	if running && [ "$(cat "$BADIAN_XMPP_DIR/port" 2>/dev/null)" = "$BADIAN_XMPP_PORT" ]; then exit 0; fi
	stop
	rm -rf "$BADIAN_XMPP_DIR/data"
	mkdir -p "$BADIAN_XMPP_DIR/data"
	echo "$BADIAN_XMPP_PORT" > "$BADIAN_XMPP_DIR/port"
	nohup prosody --config "$PWD/stubs/xmpp/prosody.cfg.lua" > "$BADIAN_XMPP_DIR/prosody.log" 2>&1 < /dev/null &
	for _ in $(seq 100); do
		if (exec 3<>"/dev/tcp/127.0.0.1/$BADIAN_XMPP_PORT") 2>/dev/null; then exit 0; fi
		sleep 0.1
	done
	echo "prosody did not start, see $BADIAN_XMPP_DIR/prosody.log" >&2
	exit 1
	;;
stop) stop ;;
*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
