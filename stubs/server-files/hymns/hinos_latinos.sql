-- Hymnal pack: traditional Latin hymns (public domain), one per row (table named as the pack).
CREATE TABLE hinos_latinos (id INTEGER PRIMARY KEY, fav TEXT, palavra TEXT, descricao TEXT);
INSERT INTO hinos_latinos VALUES
 (1, 'false', 'Salve Regina', 'Salve, Regina, Mater misericordiae,<br/>vita, dulcedo, et spes nostra, salve.<br/>Ad te clamamus, exsules filii Hevae.'),
 (2, 'false', 'Ave Maria', 'Ave Maria, gratia plena,<br/>Dominus tecum.<br/>Benedicta tu in mulieribus,<br/>et benedictus fructus ventris tui, Iesus.'),
 (3, 'false', 'Tantum ergo', 'Tantum ergo Sacramentum<br/>veneremur cernui:<br/>et antiquum documentum<br/>novo cedat ritui.'),
 (4, 'false', 'Veni Creator', 'Veni, Creator Spiritus,<br/>mentes tuorum visita,<br/>imple superna gratia,<br/>quae tu creasti pectora.');
