-- Schema for DB_TYPE=MySQL (MySqlDBManager) and for odgs.dbtest, on MariaDB 10.3 or later.
--
-- MySqlDBManager spells tables two ways and inserts by position without the uid that it then
-- reads back with "select *". With lower_case_table_names=0 (the default on Linux) the two
-- spellings name two objects: the capitalised one is a view without the uid, for the positional
-- INSERT, over the table that holds the uid.
-- "directory" is both inserted into (4 values) and read back (uid) under one name: its uid is
-- INVISIBLE, so the insert works and the read-back finds no uid; the view "Directory", which the
-- listing reads, shows it.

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

CREATE TABLE directory (
	uid INT NOT NULL AUTO_INCREMENT PRIMARY KEY INVISIBLE,
	name VARCHAR(255) NOT NULL,
	path VARCHAR(1024) NOT NULL,
	owner VARCHAR(64),
	permission INT NOT NULL
);
CREATE VIEW Directory AS SELECT uid, name, path, owner, permission FROM directory;

-- odgs.dbtest
CREATE TABLE UserInfo (
	id VARCHAR(64) NOT NULL,
	value1 INT NOT NULL,
	value2 INT NOT NULL
);

CREATE USER IF NOT EXISTS 'odgs'@'localhost' IDENTIFIED BY 'odgs';
CREATE USER IF NOT EXISTS 'odgs'@'127.0.0.1' IDENTIFIED BY 'odgs';
GRANT ALL ON odgs.* TO 'odgs'@'localhost';
GRANT ALL ON odgs.* TO 'odgs'@'127.0.0.1';
