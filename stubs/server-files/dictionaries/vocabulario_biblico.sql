-- Study pack: a small Bible vocabulary (table named as the pack).
CREATE TABLE vocabulario_biblico (id INTEGER PRIMARY KEY, fav TEXT, palavra TEXT, descricao TEXT);
INSERT INTO vocabulario_biblico VALUES
 (1, 'false', 'Aliança', 'Pacto de amor entre Deus e o seu povo, selado com Noé, Abraão e Moisés e levado à plenitude em Jesus Cristo.'),
 (2, 'false', 'Evangelho', 'Palavra grega que significa <i>boa notícia</i>: o anúncio da salvação trazida por Jesus.'),
 (3, 'false', 'Páscoa', 'Passagem. Para Israel, a libertação do Egito; para os cristãos, a morte e ressurreição de Cristo.'),
 (4, 'false', 'Profeta', 'Aquele que fala em nome de Deus, chamando o povo à conversão e à fidelidade.');
