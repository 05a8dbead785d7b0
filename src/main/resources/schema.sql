-- The server's tables. DB runs this file on first use, so every statement must be safe to run
-- again on a database that already has them.

-- crypt() and gen_salt() for the stored password hashes.
CREATE EXTENSION IF NOT EXISTS pgcrypto;

-- Mapped row by row by UserJSONMapper. password_hash holds crypt(password, gen_salt('bf')).
CREATE TABLE IF NOT EXISTS users (
  guid                    text PRIMARY KEY,
  shortName               text NOT NULL,
  fullName                text,
  email                   text,
  password_hash           text,
  from_directory_services boolean NOT NULL DEFAULT false
);
CREATE UNIQUE INDEX IF NOT EXISTS users_short_name ON users (lower(shortName));

-- storage_type is a CatalogStorageType name; NULL means Filesystem.
CREATE TABLE IF NOT EXISTS catalogs (
  id                    bigserial PRIMARY KEY,
  guid                  text NOT NULL UNIQUE,
  name                  text NOT NULL,
  storage_type          text,
  versioning_enabled    boolean NOT NULL DEFAULT true,
  disk_previews_enabled boolean NOT NULL DEFAULT false,
  disk_preview_path     text
);

CREATE TABLE IF NOT EXISTS field_definitions (
  catalog_id    bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  internal_name text NOT NULL,
  system_name   text NOT NULL,
  PRIMARY KEY (catalog_id, internal_name)
);

-- permission is a UserPermission name.
CREATE TABLE IF NOT EXISTS role_permissions (
  role_name  text NOT NULL,
  permission text NOT NULL,
  PRIMARY KEY (role_name, permission)
);

CREATE TABLE IF NOT EXISTS catalog_members (
  catalog_id bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  user_guid  text NOT NULL REFERENCES users (guid) ON DELETE CASCADE,
  role_name  text NOT NULL,
  PRIMARY KEY (catalog_id, user_guid)
);

-- Custom XMP namespaces, registered with the XMP library at startup.
CREATE TABLE IF NOT EXISTS custom_xmp_namespaces (
  id                     bigserial PRIMARY KEY,
  namespace              text NOT NULL UNIQUE,
  preferred_abbreviation text NOT NULL
);
