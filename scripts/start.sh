#!/bin/bash
# Starts the program with everything it needs: PostgreSQL, OpenSearch, the stand-ins, then the
# web application in Jetty on port 8090. The run's files go under the folder given (default run/).
set -e
cd "$(dirname "$0")/.."
RUN=$(realpath -m "${1:-run}")
mkdir -p "$RUN/server/data"
# the factory settings that an installation ships, as the server reads them
cp -rn src/main/factory-settings "$RUN/server/data/"
bash scripts/postgres.sh
# video previews and video frames are made by Debian's ffmpeg
command -v ffmpeg >/dev/null || { apt-get update -q && apt-get install -y -q ffmpeg; }
# its own OpenSearch (HTTP 9211), apart from the tests' one (9201)
bash scripts/opensearch.sh 9210 "$RUN/opensearch"
if ! curl -s -o /dev/null http://127.0.0.1:19090/usageinfo; then
  nohup java stubs/RtiAgent.java 19090 "$RUN/rti-events.log" > "$RUN/rti-agent.out" 2>&1 &
fi
if ! curl -s -o /dev/null http://127.0.0.1:19091/formats; then
  nohup java stubs/Fadel.java 19091 > "$RUN/fadel.out" 2>&1 &
fi
if ! curl -s -o /dev/null http://127.0.0.1:19092/diagnostic-data; then
  nohup java stubs/TechSupport.java 19092 "$RUN/techsupport" > "$RUN/techsupport.out" 2>&1 &
fi
if ! curl -s -o /dev/null http://127.0.0.1:19093/v2/models/; then
  nohup java stubs/ClarifAI.java 19093 > "$RUN/clarifai.out" 2>&1 &
fi
exec mvn -B jetty:run -Dserver.home="$RUN/server" -Dpreferences.file="$RUN/preferences.properties" \
  -Delasticsearch.url=http://localhost:9211
