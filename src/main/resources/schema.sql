-- Schema for DB_TYPE=MySQL (MySqlDBManager) and for odgs.dbtest, on MariaDB 10.3 or later.
--
-- MySqlDBManager spells tables two ways and inserts by position without the uid that it then
-- reads back with "select *". With lower_case_table_names=0 (the default on Linux) the two
-- spellings name two objects: the capitalised one is a view without the uid, for the positional
-- INSERT, over the table that holds the uid. That is all contents and contentsfile need, so they
-- keep a plain AUTO_INCREMENT uid.
-- "directory" is both inserted into (4 values) and read back (uid) under one name, and so is
-- "UserInfo" (3 values in, 4 columns out): these are views over system-versioned tables, with the
-- ROW START column as directory's uid and as UserInfo's 4th column. MariaDB leaves that column out
-- of an INSERT into the view without a column list, and SELECT * shows it. For directory it is the
-- id of the inserting transaction (each insert commits on its own, so it is unique); name and path
-- are WITHOUT SYSTEM VERSIONING, so a rename or move keeps it (owner and permission, never updated,
-- are the versioned columns a versioned table needs). For UserInfo it is the registration time.

CREATE DATABASE IF NOT EXISTS odgs;
USE odgs;

CREATE TABLE gridnode (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	allowedsize BIGINT NOT NULL,
	usedsize BIGINT NOT NULL,
	reservedsize BIGINT NOT NULL,
	nodeid VARCHAR(64) AS (id) VIRTUAL INVISIBLE
);

CREATE TABLE contents (
	uid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255) NOT NULL,
	path VARCHAR(1024) NOT NULL,
	owner VARCHAR(64),
	type VARCHAR(64) NOT NULL,
	size BIGINT NOT NULL,
	permission INT NOT NULL
);
CREATE VIEW Contents AS SELECT name, path, owner, type, size, permission FROM contents;

CREATE TABLE contentsfile (
	uid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	contentsuid INT NOT NULL,
	nodeid VARCHAR(64) NOT NULL,
	start BIGINT NOT NULL,
	end BIGINT NOT NULL
);
CREATE VIEW Contentsfile AS SELECT contentsuid, nodeid, start, end FROM contentsfile;

CREATE TABLE directory_rows (
	uid BIGINT UNSIGNED GENERATED ALWAYS AS ROW START INVISIBLE,
	removed BIGINT UNSIGNED GENERATED ALWAYS AS ROW END INVISIBLE,
	name VARCHAR(255) NOT NULL WITHOUT SYSTEM VERSIONING,
	path VARCHAR(1024) NOT NULL WITHOUT SYSTEM VERSIONING,
	owner VARCHAR(64),
	permission INT NOT NULL,
	PERIOD FOR SYSTEM_TIME (uid, removed)
) ENGINE=InnoDB WITH SYSTEM VERSIONING;
CREATE VIEW directory AS SELECT uid, name, path, owner, permission FROM directory_rows;
CREATE VIEW Directory AS SELECT uid, name, path, owner, permission FROM directory_rows;

-- odgs.dbtest
CREATE TABLE UserInfo_rows (
	id VARCHAR(64) NOT NULL,
	value1 INT NOT NULL,
	value2 INT NOT NULL,
	registered TIMESTAMP(6) GENERATED ALWAYS AS ROW START INVISIBLE,
	removed TIMESTAMP(6) GENERATED ALWAYS AS ROW END INVISIBLE,
	PERIOD FOR SYSTEM_TIME (registered, removed)
) WITH SYSTEM VERSIONING;
CREATE VIEW UserInfo AS SELECT id, value1, value2, registered FROM UserInfo_rows;

CREATE USER IF NOT EXISTS 'odgs'@'localhost' IDENTIFIED BY 'odgs';
CREATE USER IF NOT EXISTS 'odgs'@'127.0.0.1' IDENTIFIED BY 'odgs';
GRANT ALL ON odgs.* TO 'odgs'@'localhost';
GRANT ALL ON odgs.* TO 'odgs'@'127.0.0.1';
