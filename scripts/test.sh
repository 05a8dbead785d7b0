#!/bin/bash
# Builds the server and runs its tests.
set -e
cd "$(dirname "$0")/.."
bash scripts/postgres.sh
mvn -B test
