-- Daily bread pack: one reflection for each day of the year (id = day of year, 1..366), taken in turn from the four below.
CREATE TABLE pao_diario (id INTEGER PRIMARY KEY, fav TEXT, palavra TEXT, descricao TEXT);
CREATE TEMP TABLE texto (n INTEGER, palavra TEXT, descricao TEXT);
INSERT INTO texto VALUES
 (0, 'Trust', 'Come to me, all you that labour and are burdened, and I will refresh you (Mt 11:28). Give the Lord today what weighs on your heart.'),
 (1, 'Gratitude', 'In all things give thanks (1 Thes 5:18). Before sleeping, recall three good things God did for you today.'),
 (2, 'Forgiveness', 'Forgive, and you shall be forgiven (Lk 6:37). Is there someone you can reach out to today?'),
 (3, 'Hope', 'The Lord ruleth me: and I shall want nothing (Ps 22:1). He walks with you every step.');
INSERT INTO pao_diario SELECT d.id, 'false', t.palavra, t.descricao
 FROM (WITH RECURSIVE dia(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM dia WHERE id < 366) SELECT id FROM dia) d
 JOIN texto t ON t.n = d.id % 4;
