-- Daily bread pack: one reflection for each day of the year (id = day of year, 1..366), taken in turn from the four below.
CREATE TABLE pao_diario (id INTEGER PRIMARY KEY, fav TEXT, palavra TEXT, descricao TEXT);
CREATE TEMP TABLE texto (n INTEGER, palavra TEXT, descricao TEXT);
INSERT INTO texto VALUES
 (0, 'Confianza', 'Venid a mí todos los que estáis cansados y agobiados, y yo os aliviaré (Mt 11,28). Entrega hoy al Señor lo que pesa en tu corazón.'),
 (1, 'Gratitud', 'Dad gracias en todo (1 Ts 5,18). Antes de dormir, recuerda tres cosas buenas que Dios hizo por ti hoy.'),
 (2, 'Perdón', 'Perdonad y seréis perdonados (Lc 6,37). ¿Hay alguien a quien puedas tender la mano hoy?'),
 (3, 'Esperanza', 'El Señor es mi pastor, nada me falta (Sal 23,1). Él camina contigo en cada paso.');
INSERT INTO pao_diario SELECT d.id, 'false', t.palavra, t.descricao
 FROM (WITH RECURSIVE dia(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM dia WHERE id < 366) SELECT id FROM dia) d
 JOIN texto t ON t.n = d.id % 4;
