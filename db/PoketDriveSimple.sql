-- The Polish drug list: sqlite3 assets/PoketDriveSimple.db < db/PoketDriveSimple.sql
-- Interaction: 0 may drive, 1 must not drive, 2 no information.
PRAGMA user_version = 1;
CREATE TABLE PoketDrug (Id INTEGER PRIMARY KEY, DrugName TEXT, Interaction TEXT);
CREATE TABLE PoketSubActive (Id INTEGER PRIMARY KEY, Value TEXT);
CREATE TABLE PoketMultiAc (Id INTEGER PRIMARY KEY, Id_Drug TEXT, Id_Active_Substance TEXT);
CREATE TABLE PoketEan (Value TEXT, Id_Drug TEXT);
CREATE TABLE PoketDriveObservation (Id INTEGER PRIMARY KEY, Value TEXT);
CREATE TABLE PoketAlcoholInfluence (Id INTEGER PRIMARY KEY, Value TEXT);

INSERT INTO PoketDrug VALUES
 (1, 'Apap', '0'),
 (2, 'Apap Extra tabletki powlekane 500 mg + 65 mg', '0'),
 (3, 'Relanium', '1'),
 (4, 'Xanax', '1'),
 (5, 'Ibuprom', '0'),
 (6, 'Aviomarin', '1'),
 (7, 'Gripex Noc', '1'),
 (8, 'Encorton', '2'),
 (9, 'Neospasmina', '1');

INSERT INTO PoketSubActive VALUES
 (1, 'Paracetamolum'),
 (2, 'Coffeinum'),
 (3, 'Diazepamum'),
 (4, 'Alprazolamum'),
 (5, 'Ibuprofenum'),
 (6, 'Dimenhydrinatum'),
 (7, 'Pseudoephedrini hydrochloridum'),
 (8, 'Dextromethorphani hydrobromidum'),
 (9, 'Chlorphenamini maleas'),
 (10, 'Prednisonum');

INSERT INTO PoketMultiAc (Id_Drug, Id_Active_Substance) VALUES
 ('1', '1'), ('2', '1'), ('2', '2'), ('3', '3'), ('4', '4'), ('5', '5'), ('6', '6'),
 ('7', '1'), ('7', '7'), ('7', '8'), ('7', '9'), ('8', '10');

INSERT INTO PoketEan VALUES
 ('5909956000018', '1'), ('5909956000025', '2'), ('5909956000032', '3'),
 ('5909956000049', '4'), ('5909956000056', '5'), ('5909956000063', '6'),
 ('5909956000070', '7'), ('5909956000087', '8'), ('5909956000094', '9');

INSERT INTO PoketDriveObservation VALUES
 (1, 'Lek wywołuje senność i wydłuża czas reakcji.');

INSERT INTO PoketAlcoholInfluence VALUES
 (1, 'Alkohol nasila działanie uspokajające leku.');
