-- The rows that a new install needs before its first start. The start itself creates the rest:
-- UserService the built-in accounts (system, nobody, admin, guest, scmviewer), CoreService the root
-- project ".", the "projects" branch and their folders.

-- the schema version that SchemaVersionHelperBean.verifySchemaVersion requires, marked complete
insert into schema_version (major, minor, maintenance, patch, is_complete) values (7, 0, 0, 0, true);
