#!/bin/bash
# Makes the PostgreSQL server the program uses ready on this machine: installs Debian's
# postgresql when missing, starts it when it is not running, and creates the database
# named (default "portfolio", the tests use "portfolio_test") with its user. The names match the defaults of DB (db.url, db.user, db.password).
set -e

DB_NAME=${1:-portfolio}
DB_USER=portfolio
DB_PASSWORD=portfolio
PORT=5432

as_postgres() {
  if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi
}

if [ -z "$(ls /usr/lib/postgresql/*/bin/postgres 2>/dev/null)" ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi

if ! pg_isready -q -h localhost -p $PORT; then
  if [ -z "$(pg_lsclusters -h)" ]; then
    pg_createcluster -p $PORT "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
  fi
  read -r VERSION CLUSTER _ <<< "$(pg_lsclusters -h | awk -v p=$PORT '$3 == p' | head -1)"
  pg_ctlcluster "$VERSION" "$CLUSTER" start || service postgresql start
  for _ in $(seq 30); do
    pg_isready -q -h localhost -p $PORT && break
    sleep 1
  done
fi

if ! PGPASSWORD=$DB_PASSWORD psql -q -h localhost -p $PORT -U $DB_USER -d $DB_NAME -c 'select 1' >/dev/null 2>&1; then
  if [ -z "$(as_postgres psql -p $PORT -tAc "select 1 from pg_roles where rolname = '$DB_USER'")" ]; then
    as_postgres psql -q -p $PORT -c "create role $DB_USER login password '$DB_PASSWORD'"
  else
    as_postgres psql -q -p $PORT -c "alter role $DB_USER login password '$DB_PASSWORD'"
  fi
  if [ -z "$(as_postgres psql -p $PORT -tAc "select 1 from pg_database where datname = '$DB_NAME'")" ]; then
    as_postgres createdb -p $PORT -O $DB_USER $DB_NAME
  fi
fi
