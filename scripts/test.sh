#!/bin/bash
# Builds the server and runs its tests.
set -e
cd "$(dirname "$0")/.."
bash scripts/postgres.sh portfolio_test
# video previews and video frames are made by Debian's ffmpeg
command -v ffmpeg >/dev/null || { apt-get update -q && apt-get install -y -q ffmpeg; }
bash scripts/opensearch.sh 9200 target/opensearch
mvn -B test
