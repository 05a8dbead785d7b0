#!/bin/bash
# Builds the server and runs its tests.
set -e
cd "$(dirname "$0")/.."
bash scripts/postgres.sh
bash scripts/opensearch.sh 9200 target/opensearch
mvn -B test
