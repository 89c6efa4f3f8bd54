-- The English drug list: sqlite3 assets/PoketDriveSimpleus.db < db/PoketDriveSimpleus.sql
-- Interaction: 0 may drive, 1 must not drive, 2 no information.
-- Id_Drive_observation: the PoketDriveObservation row, "0" for none.
PRAGMA user_version = 1;
CREATE TABLE PoketDrug (Id INTEGER PRIMARY KEY, DrugName TEXT, Interaction TEXT, Id_Drive_observation TEXT);
CREATE TABLE PoketSubActive (Id INTEGER PRIMARY KEY, Value TEXT);
CREATE TABLE PoketMultiAc (Id INTEGER PRIMARY KEY, Id_Drug TEXT, Id_Active_Substance TEXT);
CREATE TABLE PoketEan (Value TEXT, Id_Drug TEXT);
CREATE TABLE PoketDriveObservation (Id INTEGER PRIMARY KEY, Value TEXT);
CREATE TABLE PoketAlcoholInfluence (Id INTEGER PRIMARY KEY, Value TEXT);

INSERT INTO PoketDrug VALUES
 (1, 'Tylenol', '0', '0'),
 (2, 'Xanax', '1', '1'),
 (3, 'Benadryl', '1', '0'),
 (4, 'Claritin', '0', '0'),
 (5, 'Ambien', '1', '2'),
 (6, 'Prednisone Intensol', '2', '0'),
 (7, 'NyQuil Cold & Flu Nighttime Relief Liquid', '1', '3');

INSERT INTO PoketSubActive VALUES
 (1, 'Acetaminophen'),
 (2, 'Alprazolam'),
 (3, 'Diphenhydramine hydrochloride'),
 (4, 'Loratadine'),
 (5, 'Zolpidem tartrate'),
 (6, 'Prednisone'),
 (7, 'Dextromethorphan hydrobromide'),
 (8, 'Doxylamine succinate');

INSERT INTO PoketMultiAc (Id_Drug, Id_Active_Substance) VALUES
 ('1', '1'), ('2', '2'), ('3', '3'), ('4', '4'), ('5', '5'), ('6', '6'),
 ('7', '1'), ('7', '7'), ('7', '8');

INSERT INTO PoketEan VALUES
 ('0300450449108', '1'), ('0300450449115', '2'), ('0300450449122', '3'),
 ('0300450449139', '4'), ('0300450449146', '5'), ('0300450449153', '6'),
 ('0300450449160', '7');

INSERT INTO PoketDriveObservation VALUES
 (1, 'Alprazolam causes drowsiness and slows reactions. Do not drive until you know how it affects you.'),
 (2, 'Zolpidem can impair driving the morning after use. Wait at least 8 hours before driving.'),
 (3, 'Doxylamine causes marked drowsiness. Do not drive after a dose.');

INSERT INTO PoketAlcoholInfluence VALUES
 (1, 'Alcohol adds to the sedative effect of this drug.');
