-- The tables and columns that the program's queries use.
CREATE TABLE sets (id INTEGER PRIMARY KEY, label01 VARCHAR2(100), granul INTEGER);
CREATE TABLE series (id INTEGER PRIMARY KEY, label01 VARCHAR2(100), granul INTEGER);
CREATE TABLE sets_series (src_set INTEGER, src_series INTEGER);
CREATE TABLE observation (series_id INTEGER, ts INTEGER, val REAL);
CREATE INDEX observation_series_ts ON observation (series_id, ts);
CREATE TABLE missing_values (series_id INTEGER, ts INTEGER, val_mis REAL, val_lin_interpol REAL, val_cd REAL);
