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
-- data_type is a FieldDefinition type code (0 String ... 7 Boolean). Added after the table was
-- first made, so databases that have the table get them too.
ALTER TABLE field_definitions ADD COLUMN IF NOT EXISTS data_type integer NOT NULL DEFAULT 0;
ALTER TABLE field_definitions ADD COLUMN IF NOT EXISTS multivalued boolean NOT NULL DEFAULT false;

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

-- The settings of a catalog that the usage snapshot reports. A catalog without a row has no
-- stored cataloging options.
CREATE TABLE IF NOT EXISTS cataloging_options (
  catalog_id               bigint PRIMARY KEY REFERENCES catalogs (id) ON DELETE CASCADE,
  locale                   text,
  parse_keywords           boolean NOT NULL DEFAULT false,
  keywords_from_path_style integer NOT NULL DEFAULT 0,
  use_constrained_ingest   boolean NOT NULL DEFAULT false
);

-- Paths a catalog leaves out: type is the Attribute name, text its value.
CREATE TABLE IF NOT EXISTS path_exclusions (
  catalog_id bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  type       text NOT NULL,
  text       text NOT NULL
);

-- The file types a catalog allows. A catalog without rows allows all file types.
CREATE TABLE IF NOT EXISTS allowed_file_types (
  catalog_id bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  title      text NOT NULL,
  extensions text[] NOT NULL,
  PRIMARY KEY (catalog_id, title)
);

-- Predefined and default values of fields, by catalog and field internal name. parent_id nests
-- the predefined values of hierarchical fields; position orders siblings.
CREATE TABLE IF NOT EXISTS predefined_values (
  id            bigserial PRIMARY KEY,
  internal_name text NOT NULL,
  parent_id     bigint REFERENCES predefined_values (id) ON DELETE CASCADE,
  value         text NOT NULL,
  position      integer NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS default_values (
  internal_name text NOT NULL,
  value         text NOT NULL,
  position      integer NOT NULL DEFAULT 0
);
-- Added after the tables were first made; rows of databases made before have no catalog.
ALTER TABLE predefined_values ADD COLUMN IF NOT EXISTS catalog_id bigint REFERENCES catalogs (id) ON DELETE CASCADE;
ALTER TABLE default_values ADD COLUMN IF NOT EXISTS catalog_id bigint REFERENCES catalogs (id) ON DELETE CASCADE;

-- What a catalog asks for when files are added. internal_name names a field definition of the
-- catalog.
CREATE TABLE IF NOT EXISTS ingest_configs (
  catalog_id  bigint PRIMARY KEY REFERENCES catalogs (id) ON DELETE CASCADE,
  header_text text
);

CREATE TABLE IF NOT EXISTS ingest_fields (
  catalog_id    bigint NOT NULL REFERENCES ingest_configs (catalog_id) ON DELETE CASCADE,
  internal_name text NOT NULL,
  required      boolean NOT NULL DEFAULT false,
  position      integer NOT NULL DEFAULT 0,
  PRIMARY KEY (catalog_id, internal_name)
);

-- type and access_type are Gallery.Type and Gallery.AccessType names; saved_find is the smart
-- gallery's AssetQueryTerm as AssetQueryTerm.toXml writes it.
CREATE TABLE IF NOT EXISTS galleries (
  guid        text PRIMARY KEY,
  catalog_id  bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  name        text NOT NULL,
  owner       text,
  type        text NOT NULL,
  access_type text NOT NULL,
  saved_find  text
);

CREATE TABLE IF NOT EXISTS media_engines (
  uuid    text PRIMARY KEY,
  address text NOT NULL
);

-- The directory (LDAP) services users come from, and which group each maps its users to.
CREATE TABLE IF NOT EXISTS directory_services (
  uuid            text PRIMARY KEY,
  service_type    text NOT NULL,
  port            text,
  update_interval integer,
  auto_update     boolean
);

CREATE TABLE IF NOT EXISTS identity_mappings (
  id                bigserial PRIMARY KEY,
  service_uuid      text NOT NULL REFERENCES directory_services (uuid) ON DELETE CASCADE,
  target_group_guid text NOT NULL
);

CREATE TABLE IF NOT EXISTS identity_mapping_entries (
  mapping_id  bigint NOT NULL REFERENCES identity_mappings (id) ON DELETE CASCADE,
  source_type integer NOT NULL
);

-- synchronize is a WatchFolder.SyncOptions name.
CREATE TABLE IF NOT EXISTS watch_folders (
  id                     bigserial PRIMARY KEY,
  catalog_id             bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  path                   text NOT NULL,
  scan_continuously      boolean NOT NULL DEFAULT false,
  synchronize            text NOT NULL DEFAULT 'manual',
  sync_frequency_seconds integer NOT NULL DEFAULT 0,
  sync_start_seconds     integer NOT NULL DEFAULT 0,
  remove_missing_items   boolean NOT NULL DEFAULT false,
  cataloging_options_id  text,
  current_status         integer NOT NULL DEFAULT 0
);

-- The account of the FADEL rights-clearance service (SetFadelAccount): one row at most. url is the
-- service's address; asset_id_field names the catalog field that holds an asset's id there.
CREATE TABLE IF NOT EXISTS fadel_account (
  single         boolean PRIMARY KEY DEFAULT true CHECK (single),
  url            text NOT NULL,
  username       text NOT NULL,
  password       text NOT NULL,
  asset_id_field text NOT NULL
);

-- What the catalog list, the catalog details and the field definitions read. status is
-- Catalog.STATUS_ONLINE or STATUS_OFFLINE; collation_locale is the locale (e.g. "de") whose
-- order sorted values follow; info is the catalog's info document (JSON: date_created).
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS status text NOT NULL DEFAULT 'online';
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS collation_locale text;
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS info text;
ALTER TABLE field_definitions ADD COLUMN IF NOT EXISTS hierarchical boolean NOT NULL DEFAULT false;
ALTER TABLE allowed_file_types ADD COLUMN IF NOT EXISTS enabled boolean NOT NULL DEFAULT true;

-- A catalog without a row has smart keywords off.
CREATE TABLE IF NOT EXISTS smart_keywords_settings (
  catalog_id       bigint PRIMARY KEY REFERENCES catalogs (id) ON DELETE CASCADE,
  enabled          boolean NOT NULL,
  num_keywords     integer NOT NULL,
  confidence_level real NOT NULL,
  engines          text[] NOT NULL,
  languages        text[] NOT NULL
);

-- Each user's sort order for a catalog's assets.
CREATE TABLE IF NOT EXISTS catalog_view_settings (
  catalog_id     bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  user_guid      text NOT NULL REFERENCES users (guid) ON DELETE CASCADE,
  sort_field     text NOT NULL,
  sort_ascending boolean NOT NULL,
  PRIMARY KEY (catalog_id, user_guid)
);

-- Field lists: fields holds system names in order. A shared list is seen by every member of
-- the catalog, any other list only by its owner.
CREATE TABLE IF NOT EXISTS field_lists (
  id         bigserial PRIMARY KEY,
  catalog_id bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  name       text NOT NULL,
  owner_guid text NOT NULL REFERENCES users (guid) ON DELETE CASCADE,
  shared     boolean NOT NULL DEFAULT false,
  fields     text[] NOT NULL
);

-- The field list each user shows in each context (a view of the client) of a catalog.
CREATE TABLE IF NOT EXISTS field_list_usages (
  catalog_id    bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  user_guid     text NOT NULL REFERENCES users (guid) ON DELETE CASCADE,
  context       text NOT NULL,
  field_list_id bigint NOT NULL REFERENCES field_lists (id) ON DELETE CASCADE,
  PRIMARY KEY (catalog_id, user_guid, context)
);

-- The hash of each user's password as last used to log in, kept for WebDAV logins.
CREATE TABLE IF NOT EXISTS webdav_password_hashes (
  user_name     text PRIMARY KEY,
  password_hash text NOT NULL
);

-- The rest of a catalog's preview settings (DiskPreviewInfo). A size, quality or limit of 0 means
-- the server's default; max_video_resolution is in lines, max_video_duration in seconds.
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS max_dimension integer NOT NULL DEFAULT 0;
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS jpeg_compression integer NOT NULL DEFAULT 0;
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS audio_video_previews_enabled boolean NOT NULL DEFAULT false;
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS max_video_resolution integer NOT NULL DEFAULT 0;
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS limit_video_duration_enabled boolean NOT NULL DEFAULT false;
ALTER TABLE catalogs ADD COLUMN IF NOT EXISTS max_video_duration integer NOT NULL DEFAULT 0;

-- The users who may see each NetPublish site (the sites themselves are folders, see SiteManager).
CREATE TABLE IF NOT EXISTS netpublish_site_access (
  site_id   text NOT NULL,
  user_guid text NOT NULL REFERENCES users (guid) ON DELETE CASCADE,
  PRIMARY KEY (site_id, user_guid)
);

-- The saved NetPublish colour themes, each one's JSON text by name.
CREATE TABLE IF NOT EXISTS netpublish_color_themes (
  name  text PRIMARY KEY,
  theme text NOT NULL
);

-- The versions of the assets of vault catalogs, numbered 1, 2, ... per asset. content_id is the
-- version of the asset's content in the catalog's vault; field_values holds the asset's field
-- values when the version was made (JSON: field name -> array of values).
CREATE TABLE IF NOT EXISTS asset_versions (
  catalog_id   bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  asset_id     text NOT NULL,
  version_id   integer NOT NULL,
  content_id   text NOT NULL,
  created      timestamptz NOT NULL DEFAULT now(),
  user_name    text,
  comment      text,
  field_values text NOT NULL,
  PRIMARY KEY (catalog_id, asset_id, version_id)
);

-- Task presets: the saved tasks of a catalog. A task's settings are kept as two arrays, the names
-- and the values in the same order.
CREATE TABLE IF NOT EXISTS task_presets (
  id             bigserial PRIMARY KEY,
  catalog_id     bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  name           text,
  type           text NOT NULL,
  setting_names  text[] NOT NULL,
  setting_values text[] NOT NULL
);

-- The actions bound to triggers: on each event of the trigger's type in the preset's catalog,
-- the task preset runs as a job of its owner over the event's assets.
CREATE TABLE IF NOT EXISTS trigger_actions (
  trigger_name text NOT NULL,
  task_id      bigint NOT NULL REFERENCES task_presets (id) ON DELETE CASCADE,
  owner        text NOT NULL,
  PRIMARY KEY (trigger_name, task_id)
);

-- Ids of new galleries (galleries.guid holds them as text) and record ids of new assets (an
-- asset's id in the search index).
CREATE SEQUENCE IF NOT EXISTS gallery_ids;
CREATE SEQUENCE IF NOT EXISTS asset_record_ids;

-- Metadata items of files (read by MetadataDefinitionMapper): label is the tag ("dc:subject"),
-- the types are MetadataDefinitionMapper's codes.
CREATE TABLE IF NOT EXISTS metadata_definitions (
  id              bigserial PRIMARY KEY,
  parent_id       bigint REFERENCES metadata_definitions (id) ON DELETE CASCADE,
  display_name    text,
  label           text NOT NULL,
  metadata_type   integer NOT NULL,
  data_type       integer NOT NULL DEFAULT 0,
  multivalue_type integer NOT NULL DEFAULT 0,
  is_editable     boolean NOT NULL DEFAULT true
);

-- Which metadata a catalog field is read from when a file is cataloged (mapping_type 'extract')
-- and written to when its values are embedded ('embed'); lower priorities come first.
CREATE TABLE IF NOT EXISTS metadata_mappings (
  catalog_id             bigint NOT NULL REFERENCES catalogs (id) ON DELETE CASCADE,
  internal_name          text NOT NULL,
  metadata_definition_id bigint NOT NULL REFERENCES metadata_definitions (id) ON DELETE CASCADE,
  mapping_type           text NOT NULL,
  priority               integer NOT NULL DEFAULT 0
);
