-- Daily bread pack: one reflection for each day of the year (id = day of year, 1..366), taken in turn from the four below.
CREATE TABLE pao_diario (id INTEGER PRIMARY KEY, fav TEXT, palavra TEXT, descricao TEXT);
CREATE TEMP TABLE texto (n INTEGER, palavra TEXT, descricao TEXT);
INSERT INTO texto VALUES
 (0, 'Confiança', 'Vinde a mim, todos vós que estais cansados e oprimidos, e eu vos aliviarei (Mt 11,28). Entregue hoje ao Senhor o que pesa no seu coração.'),
 (1, 'Gratidão', 'Em tudo dai graças (1Ts 5,18). Antes de dormir, lembre três coisas boas que Deus fez por você hoje.'),
 (2, 'Perdão', 'Perdoai e sereis perdoados (Lc 6,37). Há alguém a quem você pode estender a mão hoje?'),
 (3, 'Esperança', 'O Senhor é meu pastor, nada me faltará (Sl 23,1). Ele caminha com você em cada passo.');
INSERT INTO pao_diario SELECT d.id, 'false', t.palavra, t.descricao
 FROM (WITH RECURSIVE dia(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM dia WHERE id < 366) SELECT id FROM dia) d
 JOIN texto t ON t.n = d.id % 4;
