#!/bin/bash
# Starts the OpenSearch server that holds assets and log events, unless one already answers.
# Usage: scripts/opensearch.sh [BASE_PORT [DATA_DIR]]
#   BASE_PORT  the runner's base port (default 9200); HTTP is served on BASE_PORT+1
#   DATA_DIR   where the node keeps its data and logs (default target/opensearch)
# The server runs in the background on localhost and is left running; its pid is in
# DATA_DIR/opensearch.pid and its output in DATA_DIR/opensearch.out.
set -e
cd "$(dirname "$0")/.."

BASE_PORT="${1:-9200}"
HTTP_PORT=$((BASE_PORT + 1))
DATA_DIR="$(realpath -m "${2:-target/opensearch}")"
LIB_DIR="scripts/opensearch/target/lib"

answers() {
  curl -s -o /dev/null "http://localhost:$HTTP_PORT/"
}

if answers; then
  echo "OpenSearch already answers on port $HTTP_PORT"
  exit 0
fi

if [ ! -f "$LIB_DIR/.complete" ]; then
  mvn -q -B -f scripts/opensearch/pom.xml dependency:copy-dependencies -DoutputDirectory=target/lib
  touch "$LIB_DIR/.complete"
fi

mkdir -p "$DATA_DIR"
nohup java -Xms512m -Xmx1g -cp "$LIB_DIR/*" org.codelibs.opensearch.runner.OpenSearchRunner \
  -basePath "$DATA_DIR" -numOfNode 1 -baseHttpPort "$BASE_PORT" -clusterName "portfolio-$BASE_PORT" \
  > "$DATA_DIR/opensearch.out" 2>&1 < /dev/null &
echo $! > "$DATA_DIR/opensearch.pid"

for i in $(seq 1 120); do
  if answers; then
    echo "OpenSearch answers on port $HTTP_PORT (pid $(cat "$DATA_DIR/opensearch.pid"), data in $DATA_DIR)"
    exit 0
  fi
  if ! kill -0 "$(cat "$DATA_DIR/opensearch.pid")" 2>/dev/null; then
    echo "OpenSearch exited; see $DATA_DIR/opensearch.out" >&2
    tail -20 "$DATA_DIR/opensearch.out" >&2
    exit 1
  fi
  sleep 1
done
echo "OpenSearch did not answer on port $HTTP_PORT within 120 s; see $DATA_DIR/opensearch.out" >&2
exit 1
