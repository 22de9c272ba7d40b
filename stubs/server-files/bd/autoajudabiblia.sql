-- Self-help pack "what to read when you feel...": topics and the verses each one points to (book ids in the 73-book Catholic order).
CREATE TABLE tema (id INTEGER PRIMARY KEY, descricao TEXT);
CREATE TABLE versiculo_tema (id INTEGER PRIMARY KEY, id_tema INTEGER, id_livro INTEGER, capitulo INTEGER, numero TEXT);
INSERT INTO tema VALUES (1, 'Ansioso'), (2, 'Triste'), (3, 'Com medo'), (4, 'Cansado'), (5, 'Sozinho');
INSERT INTO versiculo_tema VALUES
 (1, 1, 47, 6, '34'), (2, 1, 57, 4, '6-7'),
 (3, 2, 47, 5, '4'), (4, 2, 23, 34, '19'),
 (5, 3, 29, 41, '10'), (6, 3, 23, 23, '4'),
 (7, 4, 47, 11, '28-30'), (8, 4, 29, 40, '31'),
 (9, 5, 47, 28, '20'), (10, 5, 23, 23, '');
